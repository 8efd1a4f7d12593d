-- Tables AppDatabaseHelper reads and writes; keshangtong.db is built from this file:
-- python3 -c "import sqlite3;c=sqlite3.connect('keshangtong.db');c.executescript(open('keshangtong.sql').read())"
-- Column order matters where AppDatabaseHelper reads "select *" by position or inserts without column names.
create table productclassfirst(_id integer primary key autoincrement, firstclassid integer, secondclassid text, haschild integer, title text, pic_url text, pic_bytes blob, pic_sdcard_path text, update_time text, imgDate integer, orderBy integer);
create table productclasssecond(_id integer primary key autoincrement, firstclassid integer, secondclassid integer, title text, pic_url text, pic_bytes blob, update_time text, orderBy integer);
create table productads(_id integer primary key autoincrement, adid integer, title text, pic_url text, ad_url text, ad_type integer, update_time text, imgDate integer);
create table shopcart(_id integer primary key autoincrement, productid integer, title text, price text, count integer default 1, content text, hasscan text, update_time text, isonline integer);
create table welcomepage(_id integer primary key autoincrement, welcomeid integer, isnew integer, picname text, imgDate integer, pic_url text, pics_sdcard_path text);
create table collection(_id integer primary key autoincrement, productid integer, title text, price text, content text, update_time text, isonline integer, showprice integer);
create table productdetail(_id integer primary key autoincrement, productid integer, name text, current_price text, org_price text, content text, update_time text, showprice integer, show_origin_price integer);
create table idtopaths(_id integer primary key autoincrement, productid integer, picpath text, picurl text, downloaded integer);
create table userinfo(_id integer primary key autoincrement, userid text, useremail text, userpassword text, integral integer, phonenumber text, bindwoo integer, woousername text, woopassword text, woointegral integer, nickname text);
create table userextrainfo(_id integer primary key autoincrement, userid text, signin text, signincount integer, sharecount integer, intergral integer, ordercount integer, commentcount integer, lastsignin text, lastshare text);
create table bindqqweiboinfo(_id integer primary key autoincrement, userid text, useremail text, accesstoken text, openid text, openkey text, expiresin text, refreshtoken text, nickname text);
create table bindsinaweiboinfo(_id integer primary key autoincrement, userid text, useremail text, sinatoken text, sinaexprisein text);
create table membershipcard(_id integer primary key autoincrement, cardLevel integer, title text, img_url text, pic_sdcard_path text, imgDate integer, content text, topLevel integer);

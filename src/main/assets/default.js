/* 正文页脚本：图片自适应宽度 */
window.onload=function(){var i=document.images;for(var k=0;k<i.length;k++){i[k].style.maxWidth='100%';}};
